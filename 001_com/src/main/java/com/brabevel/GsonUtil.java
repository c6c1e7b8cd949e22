package com.brabevel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    public static Gson gson = new Gson();

    /**
     * 将对象转换成json格式
     *
     * @param object 要转换的对象
     * @return 转换结果
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }

    /**
     * 将json转换成bean对象
     *
     * @param json 待转换json
     * @param cls  结果对象的类对象
     * @return 转换结果
     * @throws JsonSyntaxException 如果json语法错误
     */
    public static <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }
}
