/*
 * Model for permission requests; it declares no members and holds no state.
 */
package com.cytezo.qing.mvp.permission;

public class PermissionModel implements PermissionContract.Model {
}
