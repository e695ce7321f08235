package com.zalmerix.wuliu.config;

import com.google.gson.reflect.TypeToken;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;

import java.util.List;

/** Type marker for `TypeToken<List<LoginCardDefaultLine>>`. */
final class ListTypeToken extends TypeToken<List<LoginCardDefaultLine>> {
}
