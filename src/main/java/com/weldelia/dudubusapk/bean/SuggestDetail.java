/*
 * Holds one suggestion thread: a suggest_id, a settled string and a list of DetailInfo entries.
 * Each entry has its own ids, type, content, image URLs, read and settle flags and create time.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class SuggestDetail extends BaseModel {

    public SuggestInfo data;

    public class SuggestInfo {

        public String suggest_id;

        public ArrayList<DetailInfo> detail;

        public String settled;

        public class DetailInfo {

            public String suggest_id;

            public String suggest_type;

            public String suggest_contain;

            public ArrayList<String> img_url;

            public String suggest_pid;

            public String is_read;

            public String is_settle;

            public String create_time;

            public String ltb_user_suggest_id;

            public String source_type;

            public String ltb_user_id;
        }
    }
}
