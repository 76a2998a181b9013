/*
 * Model for recording; it declares no members and holds no state.
 */
package com.cytezo.qing.mvp.record;

public class RecordModel implements RecordContract.Model {
}
