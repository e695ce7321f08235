package com.zalmerix.wuliu.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<?>> {
    final RequestManager outer;

    ListTypeToken(RequestManager requestManager) {
        super();
        this.outer = requestManager;
    }
}
