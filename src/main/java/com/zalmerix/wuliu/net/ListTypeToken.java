/*
 * Captures List<?> as a Gson TypeToken so RequestManager.parseList can read a JSON array.
 */
package com.zalmerix.wuliu.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<?>> {
    final RequestManager manager;

    ListTypeToken(RequestManager requestManager) {
        this.manager = requestManager;
    }
}
