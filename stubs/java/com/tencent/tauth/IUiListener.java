// Stand-in for the unserved Tencent QQ SDK: only what this app uses, written from the app's callers.
// util/ShareUtil.java only takes it as a parameter type and never calls it, so it has no members.
package com.tencent.tauth;

public interface IUiListener {
}
