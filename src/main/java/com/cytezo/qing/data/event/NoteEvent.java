/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.cytezo.qing.data.event;

public class NoteEvent {
}
