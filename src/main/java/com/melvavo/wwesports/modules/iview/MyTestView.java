/*
 * View callback taking a MyTestBean; MyTestPresenter is typed to it.
 */
package com.melvavo.wwesports.modules.iview;

import com.melvavo.wwesports.modules.bean.MyTestBean;

public interface MyTestView {
    void testInfo(MyTestBean response);
}
