/*
 * Serializes a request parameter map to a JSON string through VGsonUtils and logs it, returning an
 * empty string when serialization throws.
 */
package com.v2.vutils;

import com.v2.vbase.ParamKey;
import com.xy.util.VGsonUtils;
import com.xy.util.VLogUtil;

import java.util.Map;

public class ReqParamsUtil implements ParamKey {

    public static String param_common(Map<String, Object> params) {
        String jsonReq = "";
        try {
            jsonReq = VGsonUtils.buildRequestParams(params);
            VLogUtil.d("van", jsonReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonReq;
    }

}
