/*
 * An empty model with no state or behaviour for the user feature.
 */
package com.cytezo.qing.mvp.user;

public class UserModel implements UserContract.Model {

    public UserModel() {

    }

}
