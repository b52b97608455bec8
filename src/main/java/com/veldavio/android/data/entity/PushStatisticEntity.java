/*
 * Row model for the PushStatistic table, keyed by push_id, that records one push event (delivered
 * or opened) with its post id and an integer device type. The StorIO put, get and delete resolvers
 * in this package read and write its package-private fields directly. The get resolver builds
 * instances through the no-argument constructor, while application code uses newEntity. The nested
 * Type enum turns a stored event_type string back into a constant.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@SuppressWarnings("unused")
@StorIOSQLiteType(table = "PushStatistic")
public class PushStatisticEntity {
    /**
     * Values stored in the event_type column; Type.createType switches on these same strings.
     */
    public static final String TYPE_PUSH_DELIVERED = "type_push_delivered";
    public static final String TYPE_PUSH_OPENED = "type_push_opened";


    /**
     * Key column: the update and delete resolvers both select rows by push_id, and it may be null
     * before a row is stored.
     */
    @StorIOSQLiteColumn(name = "push_id", key = true)
    @Nullable
    Long pushId; // id push

    @StorIOSQLiteColumn(name = "event_type")
    @NonNull
    String type; //type event

    @StorIOSQLiteColumn(name = "post_id")
    @NonNull
    Long postId;

    @StorIOSQLiteColumn(name = "device_type")
    @NonNull
    int deviceType;

    /**
     * Package-private so the get resolver can create an empty instance and then fill each field
     * from the cursor.
     */
    PushStatisticEntity() {
        //required by StorIO internally
    }

    public static PushStatisticEntity newEntity(
            @Nullable Long pushId,
            @NonNull String type,
            @NonNull long postId,
            int deviceType
    ) {
        PushStatisticEntity pushEntity = new PushStatisticEntity();
        pushEntity.pushId = pushId;
        pushEntity.type = type;
        // The primitive postId is boxed into the Long field here.
        pushEntity.postId = postId;
        pushEntity.deviceType = deviceType;
        return pushEntity;
    }

    @Nullable
    public Long getPushId() {
        return pushId;
    }

    public void setPushId(@Nullable Long pushId) {
        this.pushId = pushId;
    }

    public @NonNull
    int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(@NonNull int deviceType) {
        this.deviceType = deviceType;
    }

    public @NonNull
    String getType() {
        return type;
    }

    public @NonNull
    Long getPostId() {
        return postId;
    }

    public enum Type {
        INCREASE_PUSH_DELIVERED(TYPE_PUSH_DELIVERED),
        INCREASE_PUSH_OPENED(TYPE_PUSH_OPENED),
        ;

        private final String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Any string other than the two constants falls to INCREASE_PUSH_DELIVERED, so "x" maps to
         * delivered; a null argument throws NullPointerException, because Java's switch on a
         * String rejects null.
         */
        public static Type createType(String type) {
            switch (type) {
                case TYPE_PUSH_DELIVERED:
                    return INCREASE_PUSH_DELIVERED;
                case TYPE_PUSH_OPENED:
                    return INCREASE_PUSH_OPENED;
                default:
                    return INCREASE_PUSH_DELIVERED;
            }
        }

        public String getType() {
            return type;
        }

    }
}
