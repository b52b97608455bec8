/*
 * Nests data, then asset, then id, so a parsed response yields one asset's id.
 */
package com.veldavio.android.data.network.response;

public class AssetIdResponse {

    public Data data;

    public class Data {

        public Asset asset;

        public class Asset {

            public String id;

        }
    }
}
