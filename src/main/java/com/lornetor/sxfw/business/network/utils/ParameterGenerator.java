package com.lornetor.sxfw.business.network.utils;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.Sendable;

/**
 * This is a helper Class which is used to generate the params-JSONObject.
 *
 * Every Parameter Generator-Object has exactly one Param-Object which you fill with the method addParameter(...), to get it just use the Method getParameterObject().
 * This JSONObject has multiple params-elements.
 *
 * A params element look like this:
 - { <parameter name>: { <Sendable-Arguments here> } }

 Example:

 { PRODUCT_EAN_CHECK : { "ean" : "1234234234234" } }

 */
public class ParameterGenerator {
    private JSONObject parameters = new JSONObject();

    /**
     * This Method adds a Sendable to the params-JSONObject, the key is the parameter name of the Sendable.
     *
     * @param sendable Sendable to add
     */
    public void addParameter(Sendable sendable){
        JSONObject jsonParam = sendable.getJson();

        // The parameter name is the key, so a second Sendable with the same name replaces the
        // first. A null sendable fails here.
        parameters.put(sendable.getParameterName(), jsonParam);
    }

    /**
     * A simple Get-Method to get your parameters-Object.
     * @return JSONObject with the parameters in different tags (look at params Example)
     */
    public JSONObject getParameterObject(){
        // Returns the field itself, so parameters added after this call also appear in the
        // returned object.
        return parameters;
    }
}
