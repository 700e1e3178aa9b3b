package com.calrezo.commonlibrary.voiceRecognize.baiduVoiceRecognize;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The params of a recognition event: the candidate texts, which kind of result they are, and the
 * error domain (0 for none).
 */
public class RecogResult {

    private String[] resultsRecognition;
    private String resultType = "";
    private int error;

    /**
     * Reads "results_recognition", "result_type" and "error"; missing keys keep their defaults and
     * text that is not JSON gives an empty result.
     */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error");
            result.resultType = json.optString("result_type");
            JSONArray texts = json.optJSONArray("results_recognition");
            if (texts != null) {
                result.resultsRecognition = new String[texts.length()];
                for (int i = 0; i < texts.length(); i++) {
                    result.resultsRecognition[i] = texts.optString(i);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public boolean hasError() {
        return error != 0;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }
}
