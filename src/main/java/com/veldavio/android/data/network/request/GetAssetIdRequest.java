package com.veldavio.android.data.network.request;

public class GetAssetIdRequest {
    String url;

    public static String getAssetIdByUrl(String url) {
        // Escape the URL so it cannot break out of the JSON string literal
        String escapedUrl = url == null ? null : url.replace("\\", "\\\\").replace("\"", "\\\"");
        // Example: url a"b is embedded as a\"b. A null url becomes the literal text null inside
        // the quotes.
        String str = "{\"query\":\"query GetAsset($assetID: String) {" +
                "  asset(url: $assetID) {" +
                "    __typename" +
                "    id" +
                "  }" +
                "}\",\"variables\":{\"assetID\":\"" + escapedUrl + "\"}}";
        return str;
    }
}
