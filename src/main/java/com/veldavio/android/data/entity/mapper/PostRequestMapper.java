package com.veldavio.android.data.entity.mapper;

import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.network.request.PostRequestParams;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Turns the device parameters of a posts request into query parameters of the news API.
 */
public class PostRequestMapper {

    @Inject
    public PostRequestMapper() {
    }

    /**
     * Returns a new map each time, which callers add their own keys to. A request built without
     * device parameters gives an empty map.
     */
    public Map<String, String> transform(PostRequestParams params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.put(ServerService.Companion.getSCREEN_WIDTH(), String.valueOf(params.getWidth()));
            map.put(ServerService.Companion.getSCREEN_HEIGHT(), String.valueOf(params.getHeight()));
            map.put(ServerService.Companion.getCONNECTION(), String.valueOf(params.getConnection()));
        }
        return map;
    }
}
