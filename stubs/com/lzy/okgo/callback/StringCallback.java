// Stand-in for the OkGo library: a callback whose result is the body text.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return new StringConvert().convertResponse(response);
    }
}
