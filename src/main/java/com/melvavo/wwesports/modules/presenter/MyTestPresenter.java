/*
 * Presenter bound to MyTestView that adds nothing to BasePresenter.
 */
package com.melvavo.wwesports.modules.presenter;

import com.melvavo.wwesports.modules.iview.MyTestView;

public class MyTestPresenter extends BasePresenter<MyTestView> {
}
