/*
 * Calls loadPcdData on the background thread that JJGApplication.onCreate starts, so province and
 * area data load off the main thread.
 */
package com.zalmerix.wuliu;

import com.zalmerix.wuliu.util.LogUtil;

class InitTask implements Runnable {

    final JJGApplication application;

    InitTask(JJGApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.loadPcdData();
        LogUtil.debug("-----");
    }
}
