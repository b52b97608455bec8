/*
 * Converts reactions in both directions between JSON arrays of objects with key, value and label
 * fields and ReactionModel lists. PostConverter calls parseReactions while building a Post, and
 * convertReactions turns a list back into a JSON array string.
 */
package com.veldavio.android.parser;

import com.veldavio.android.models.ReactionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactionConverter {

    private static final String REACTION_KEY = "key";
    private static final String REACTION_VALUE = "value";
    private static final String REACTION_LABEL = "label";

    /**
     * A null array gives an empty list. Each object yields one model in array order, so three
     * entries give three models. A missing key leaves that model field at its default, and a
     * non-object entry throws to the caller.
     */
    public static List<ReactionModel> parseReactions(JSONArray reactions) throws JSONException {
        List<ReactionModel> reactionModels = new ArrayList<>();
        if (reactions != null) {
            for (int j = 0; j < reactions.length(); j++) {
                JSONObject reaction = reactions.getJSONObject(j);
                if (reaction != null) {
                    ReactionModel reactionModel = new ReactionModel();
                    if (reaction.has(REACTION_VALUE)) {
                        reactionModel.setValue(reaction.getInt(REACTION_VALUE));
                    }
                    if (reaction.has(REACTION_LABEL)) {
                        reactionModel.setLabel(reaction.getString(REACTION_LABEL));
                    }
                    if (reaction.has(REACTION_KEY)) {
                        reactionModel.setKey(reaction.getString(REACTION_KEY));
                    }
                    reactionModels.add(reactionModel);
                }
            }
        }
        return reactionModels;
    }

    /**
     * Returns null for a null list or on JSONException, but "[]" for an empty one; a null key or
     * label is left out of its object because org.json's put drops null values.
     */
    public static String convertReactions(List<ReactionModel> reactionModels) {
        if (reactionModels != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (ReactionModel model : reactionModels) {
                    JSONObject object = new JSONObject();
                    object.put(REACTION_KEY, model.getKey());
                    object.put(REACTION_VALUE, model.getValue());
                    object.put(REACTION_LABEL, model.getLabel());
                    jsonArray.put(object);
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
