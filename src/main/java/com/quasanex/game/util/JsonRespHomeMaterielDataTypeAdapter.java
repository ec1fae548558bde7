/*
 * Gson TypeAdapter for HomeMaterielDataBean, registered through FACTORY. Reading first parses the
 * whole JSON value with readValue into a generic tree of maps, lists, strings, Integer, Long,
 * Double, Boolean and null. readBean then copies each known key into the bean with a cast,
 * converting the time fields with toLong and the nested gameDataBean through the shared Gson.
 * Writing emits the same key names in a fixed order, delegating each value to the Gson adapter for
 * its type. Keys not listed in readBean are parsed and then dropped.
 */
package com.quasanex.game.util;

import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonRespHomeMaterielDataTypeAdapter extends TypeAdapter {

    /**
     * Matches only when the raw type is exactly HomeMaterielDataBean; returning null for anything
     * else lets Gson try its other factories.
     */
    public final static TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == HomeMaterielDataBean.class ? (TypeAdapter<T>) new JsonRespHomeMaterielDataTypeAdapter(gson) : null;
        }
    };

    /**
     * The Gson that created this adapter, used to look up adapters for field values and to convert
     * gameDataBean.
     */
    private final Gson gson;


    @Override
    public Object read(JsonReader reader) throws IOException {
            return readBean(reader);
    }

    @Override
    public void write(JsonWriter writer, Object bean) throws IOException {
        // The cast means passing an object of any other type throws ClassCastException.
        writeBean(writer, (HomeMaterielDataBean) bean);
    }


    JsonRespHomeMaterielDataTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * A null bean becomes JSON null. gameDataBean, gameList and activityGiftList go through the
     * Object and raw List adapters, which choose adapters from the runtime types of the values.
     */
    public void writeBean(JsonWriter out, HomeMaterielDataBean bean) throws IOException {
        if (bean == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        out.name("orderNum");
        gson.getAdapter(Integer.class).write(out, bean.getOrderNum());
        out.name("id");
        gson.getAdapter(Integer.class).write(out, bean.getId());
        out.name("type");
        gson.getAdapter(String.class).write(out, bean.getType());
        out.name("title");
        gson.getAdapter(String.class).write(out, bean.getTitle());
        out.name("isNeedLogin");
        gson.getAdapter(Boolean.class).write(out, bean.isNeedLogin());
        out.name("isBlockShow");
        gson.getAdapter(Boolean.class).write(out, bean.isBlockShow());
        out.name("jumpType");
        gson.getAdapter(Integer.class).write(out, bean.getJumpType());
        out.name("gameNum");
        gson.getAdapter(Integer.class).write(out, bean.getGameNum());
        out.name("subjectId");
        gson.getAdapter(Integer.class).write(out, bean.getSubjectId());
        out.name("activityId");
        gson.getAdapter(Integer.class).write(out, bean.getActivityId());
        out.name("tipsTime");
        gson.getAdapter(Long.class).write(out, bean.getTipsTime());
        out.name("endTime");
        gson.getAdapter(Long.class).write(out, bean.getEndTime());
        out.name("activityType");
        gson.getAdapter(String.class).write(out, bean.getActivityType());
        out.name("icon");
        gson.getAdapter(String.class).write(out, bean.getIcon());
        out.name("pic");
        gson.getAdapter(String.class).write(out, bean.getPic());
        out.name("bgPicture");
        gson.getAdapter(String.class).write(out, bean.getBgPicture());
        out.name("viewType");
        gson.getAdapter(String.class).write(out, bean.getViewType());
        out.name("introduction");
        gson.getAdapter(String.class).write(out, bean.getIntroduction());
        out.name("jumpTarget");
        gson.getAdapter(String.class).write(out, bean.getJumpTarget());
        out.name("onlineDay");
        gson.getAdapter(String.class).write(out, bean.getOnlineDay());
        out.name("onlineWeek");
        gson.getAdapter(String.class).write(out, bean.getOnlineWeek());
        out.name("tips");
        gson.getAdapter(String.class).write(out, bean.getTips());
        out.name("gameDataBean");
        gson.getAdapter(Object.class).write(out, bean.getGameDataBean());
        out.name("gameList");
        gson.getAdapter(List.class).write(out, bean.getGameList());
        out.name("activityGiftList");
        gson.getAdapter(List.class).write(out, bean.getActivityGiftList());
        out.endObject();
    }

    /**
     * Returns null for a JSON null, and the top-level value must be an object, since an array or
     * primitive makes the Map cast throw. Integer-cast keys must hold whole numbers within int
     * range: readValue returns Double or Long otherwise, and the cast throws. For example id 5
     * works but id 5.0 does not, and a missing key passes null to the setter.
     */
    public HomeMaterielDataBean readBean(JsonReader in) throws IOException {
        HomeMaterielDataBean typeResult = new HomeMaterielDataBean();
        Map<String, Object> map = (Map<String, Object>) readValue(in);
        if (map == null) {
            return null;
        }
        
        typeResult.setOrderNum((Integer)(map.get("orderNum")));
        typeResult.setId((Integer)(map.get("id")));
        typeResult.setType((String)(map.get("type")));
        typeResult.setTitle((String)(map.get("title")));
        typeResult.setNeedLogin((Boolean)(map.get("isNeedLogin")));
        typeResult.setBlockShow((Boolean)(map.get("isBlockShow")));
        typeResult.setJumpType((Integer)(map.get("jumpType")));
        typeResult.setGameNum((Integer)(map.get("gameNum")));
        typeResult.setSubjectId((Integer)(map.get("subjectId")));
        typeResult.setActivityId((Integer)(map.get("activityId")));
        typeResult.setTipsTime(toLong(map.get("tipsTime")));
        typeResult.setEndTime(toLong(map.get("endTime")));
        typeResult.setActivityType((String)(map.get("activityType")));
        typeResult.setIcon((String)(map.get("icon")));
        typeResult.setPic((String)(map.get("pic")));
        typeResult.setBgPicture((String)(map.get("bgPicture")));
        typeResult.setViewType((String)(map.get("viewType")));
        typeResult.setIntroduction((String)(map.get("introduction")));
        typeResult.setJumpTarget((String)(map.get("jumpTarget")));
        typeResult.setOnlineDay((String)(map.get("onlineDay")));
        typeResult.setOnlineWeek((String)(map.get("onlineWeek")));
        typeResult.setTips((String)(map.get("tips")));
        // The nested value is a map from readValue; it is turned back into a JsonElement and
        // parsed as GameDataBean so its fields get typed values. A missing key yields a JsonNull
        // tree and therefore null.
        typeResult.setGameDataBean(gson.fromJson(gson.toJsonTree(map.get("gameDataBean")), GameDataBean.class));
        // Both lists stay as the raw trees from readValue, holding maps and boxed primitives
        // rather than typed beans.
        typeResult.setGameList((List)(map.get("gameList")));
        typeResult.setActivityGiftList((List)(map.get("activityGiftList")));
        
        return typeResult;
    }

    /**
     * Accepts any Number, so both Integer and Long from readValue become Long; for example Integer
     * 1700 becomes 1700L, while a non-number throws ClassCastException.
     */
    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * Recursively reads exactly one JSON value of any shape; objects keep their key order in a
     * LinkedTreeMap.
     */
    private Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;

            case STRING:
                return reader.nextString();

            case NUMBER:
                // The number is read as text so its exact digits decide the type. 12 becomes
                // Integer, 3000000000 exceeds int range and becomes Long, and 1.5 or 1e3 becomes
                // Double. A whole number beyond long range throws NumberFormatException.
                String typeStr = reader.nextString();
                if (typeStr.contains(".") || typeStr.contains("e") || typeStr.contains("E")) {
                    return Double.parseDouble(typeStr);
                }
                if (Long.parseLong(typeStr) <= Integer.MAX_VALUE && Long.parseLong(typeStr) >= Integer.MIN_VALUE) {
                    return Integer.parseInt(typeStr);
                } else {
                    return Long.parseLong(typeStr);
                }
            case BOOLEAN:
                return reader.nextBoolean();

            case NULL:
                reader.nextNull();
                return null;

            // Reached only for tokens that cannot start a value, such as END_OBJECT, NAME or
            // END_DOCUMENT.
            default:
                throw new IllegalStateException();
        }
    }

}
