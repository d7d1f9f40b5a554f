/*
 * Lets greenDAO store a List<String> property as one JSON text column, converting with Gson in
 * both directions.
 */
package com.galbevio.app.converter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GreenDaoConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of String
        // rather than a raw list.
        TypeToken<List<String>> token = new TypeToken<List<String>>(){};
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> list) {
        // An empty list is written as null, so a round trip of [] reads back as null, not as an
        // empty list.
        if (list == null || list.size()==0) {
            return null;
        }
       return new Gson().toJson(list);
    }
}
