// Stand-in for the CN region module's update callback (not part of this TW build): declaration only. Unlike
// the rest of that module it stays on the run-time class path: FeatureTemplate implements it in an inner
// class, and the JVM (unlike Android's verifier) refuses to link FeatureTemplate without it. CnEntrance
// itself stays absent, so every CN call still ends in NoClassDefFoundError.
package com.dalvevo.cn.update.callback;

import com.dalvevo.cn.update.bean.QueryDataBean;

import java.util.List;

public interface QueryDataCallback {
    void result(List<QueryDataBean> downloadList, List<QueryDataBean> apkList);

    void onFail();
}
