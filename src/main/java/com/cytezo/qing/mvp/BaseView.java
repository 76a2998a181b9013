/*
 * Declares what each MVP view supplies: an error callback and an AutoDispose converter tying
 * presenter subscriptions to its lifecycle.
 */
package com.cytezo.qing.mvp;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    void onError(Throwable ex);

    /**
     * <b>说明：</b><br>
     *  使Presenter与View(Activity/Fragment)生命周期相关联。
     *  否则会出现view已销毁，但Presenter仍持有view的引用，
     *  可能导致空指针或内存泄露问题。
     *  <br>
     *  另具体生命周期可到ScopeProvider类查看。
     */
    <T>AutoDisposeConverter<T> bindAutoDispose();
}
