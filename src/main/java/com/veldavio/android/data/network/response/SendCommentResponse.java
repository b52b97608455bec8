/*
 * Holds the result of creating a comment. Under data.createComment it holds the comment (id, body,
 * author username) and a list of errors, each carrying a translation key.
 */
package com.veldavio.android.data.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendCommentResponse {

    public Data data;

    public class Data {

        public CreateComment createComment;

        public class CreateComment {

            public Comment comment;

            public class Comment {

                public String id;
                public String body;
                public User user;
                public class User {
                    @SerializedName("username")
                    public String userName;
                }
            }

            /**
             * Gson leaves this null when the reply has no errors key.
             */
            public List<Error> errors;

            public class Error {
                @SerializedName("translation_key")
                public String translationKey;

            }

        }


    }
}
