package com.lornetor.sxfw.business.network.utils;

import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.model.SecureSendable;

import java.util.List;

/**
 * A really small Class to convert a list with Sendables into a JSONArray.
 * In the Generic you have to add a SecureSendable.
 *
 * Example:
 - in this Example we convert a List of Price-Values into a JSONArray which is in the end put into a JSONObject:

 List<PriceData> rowList = new ArrayList<PriceData>();
 ListToJSONArrayConverter<PriceData> listToJSONArrayConverter = new ListToJSONArrayConverter<PriceData>();
 JSONArray dataList = listToJSONArrayConverter.convertToJSONArray(rowList);

 JSONObject obj = new JSONObject();
 obj.put("report", dataList);
 */



public class ListToJSONArrayConverter<E extends SecureSendable> {

    /**
     * This method will create a JSONArray like specified in the Description.
     * You have to insert a List with Sendables, the return value is a JSONArray
     *
     * @param sendableList List of Sendables
     * @return JSONArray with all non-null Sendables in it
     */
    public JSONArray convertToJSONArray(List<E> sendableList){
        // Never returns null: a null or empty list gives an empty array.
        JSONArray result = new JSONArray();
        if(sendableList == null || sendableList.isEmpty())
            return result;

        for(E sendable : sendableList){
            // Null entries are skipped and order is kept, so [a, null, b] gives a two-element
            // array.
            if(sendable == null) continue;
            result.add(sendable.getJson());
        }

        return result;
    }
}
