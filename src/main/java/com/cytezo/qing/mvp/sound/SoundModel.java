/*
 * An empty model with no state or behaviour, kept for the sound feature.
 */
package com.cytezo.qing.mvp.sound;

public class SoundModel implements SoundContract.Model {

    public SoundModel() {

    }

}
