package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class LineSearchResult {
    /**
     * Open and unopened lines arrive as two lists with different element types.
     */
    public ArrayList<OpenLineBean> open;//开通
    public ArrayList<UnopenLineBean> unopen;//未开通

    /**
     * Non-static inner classes, so each instance holds a LineSearchResult reference.
     */
    public class OpenLineBean {
        public String line_title;//	是	string	线路标题
        public String line_alias;//	是	string	线路别名
        public String change_start_name;// string //起点换线名字
        public String change_end_name;// string //终点换线名字
        public String line_desc;//	否	string	线路描述
        public String line_start;//	否	string	线路始发点
        public String line_start_location;//	否	string	线路始发点位置
        public String line_start_time;//	否	string	线路始发发车时间
        public String line_end;//	否	string	线路終点
        public String line_end_location;//	否	string	线路終点位置
        public String from_bus_time;//	否	string	距离最近车站发车时间
        public String from_site;//	否	string	站点名称
        public String from_site_id;//	否	string	站点ID
        public String to_bus_time;//	否	string	距离最近车站发车时间
        public String to_site;//	否	string	站点名称
        public String to_site_id;//	否	string	站点ID
        public String line_type;//	是	string	线路类型
        /**
         * The line id is a string here but an int in AreaLineModel.
         */
        public String ltb_line_id;//	是	string	线路ID
        public String take_bus_type;// string //1:通用上车码 2:专有上车码
        /**
         * 起点是否换线
         */
        public boolean line_change_start;
        /**
         * 终点是否换线
         */
        public boolean line_change_end;
    }

    public class UnopenLineBean {
        public String line_id;//	是	string	线路ID
        public String from_site;//	否	string	站点名称
        public String to_site;//	否	string	站点名称
        public String apply_status;//	否	string	0未申请，1已申请
        public String tag_url;//	否	string	导航栏图标地址
    }
}
