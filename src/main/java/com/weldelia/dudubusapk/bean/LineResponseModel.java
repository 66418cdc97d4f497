/*
 * Gathers the data holders for line, station, city, ticket and airport responses. Each is a
 * non-static inner class with public fields, and several also have getters that return those
 * fields unchanged. Nested classes mirror nested objects, and lists are ArrayList, so callers must
 * treat an empty list and a null one as separate cases. Most values, including prices, times and
 * coordinates, stay strings; only next_page and the line_change_start and line_change_end flags
 * are typed. Nothing here validates or converts its values.
 */
package com.weldelia.dudubusapk.bean;

import com.weldelia.dudubusapk.json.AirportLeftTicket;
import com.weldelia.dudubusapk.json.AirportLine;
import com.weldelia.dudubusapk.json.BasicInfo;
import com.weldelia.dudubusapk.json.BusTicketInfo;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.json.LineSimilar;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.json.SuggestLine;

import java.util.ArrayList;

/**
 * Responses of the line endpoints: {result, info, data}.
 */
public class LineResponseModel {

    /**
     * Unlike most holders here, it has no info field, only a status and one Location.
     */
    public class LocationResponse {
        public String result;
        public Location data;

        public String getResult() {
            return result;
        }

        public Location getData() {
            return data;
        }
    }

    public class StationMapResponse {
        public String result;
        public String info;
        public ArrayList<StationMap> data;

        /**
         * Coordinates stay strings, so callers that need numbers must parse site_lat and site_lng
         * themselves, for example with Double.parseDouble on each.
         */
        public class StationMap {
            public String site_name;
            public String bus_time;
            public String street_img;
            public String site_desc;
            public String site_lat;
            public String site_lng;
            public String site_id;

            public String getSite_name() {
                return site_name;
            }

            public String getBus_time() {
                return bus_time;
            }

            public String getStreet_img() {
                return street_img;
            }

            public String getSite_desc() {
                return site_desc;
            }

            public String getSite_lat() {
                return site_lat;
            }

            public String getSite_lng() {
                return site_lng;
            }

            public String getSite_id() {
                return site_id;
            }
        }

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }

        public ArrayList<StationMap> getData() {
            return data;
        }
    }

    /**
     * Holds only data, with no result or info, so success can be judged only from what data
     * contains.
     */
    public class TourLineDetailResponse {
        public LineDetail data;

        /**
         * Prices come in current and old pairs, such as single_price with single_price_old and
         * back_price with back_price_old, and all are strings.
         */
        public class LineDetail {
            public ArrayList<LineSites> line_sites;
            public String back_line_id;
            public TicketInfo ticket_info;
            public String start_site;
            public String end_site;
            public String single_price;
            public String single_price_old;
            public String line_remark;
            public String back_price;
            public String package_discount;
            public String back_price_old;
            public String route_distance;
            public String route_time;
            public String tag_img;
            public String line_id;

            public class LineSites {
                public String site_id;
                public String site_name;
                public String bus_time;
            }

            /**
             * ticket_left is a string, so it must be parsed before it can be compared with zero.
             */
            public class TicketInfo {
                public String ticket_left;
                public String bus_time;
                public String selected_day;
            }
        }
    }

    public class SuggestLineListResponse {
        public String result;
        public Data data;
        public String info;

        /**
         * next_page is a primitive int, so an instance that never had it set holds 0, not null.
         */
        public class Data {
            public ArrayList<SuggestLine> line_list;
            public int next_page;
        }
    }

    /**
     * Declares only data, so there is no status field to check.
     */
    public class IntercityRecomResponse {
        public ArrayList<IntercityRecom> data;

        /**
         * Each end carries both ids and display names: from_city with from_city_name and from_area
         * with from_area_name, plus from_site_id, with the same set for the to_ side.
         */
        public class IntercityRecom {
            public String from_city;
            public String to_city;
            public String from_area;
            public String to_area;
            public String from_site_id;
            public String to_site_id;
            public String from_city_name;
            public String to_city_name;
            public String from_area_name;
            public String to_area_name;
            public String recommend_id;
            public String title;
            public String price;
            public String tag_url;
        }
    }

    /**
     * line_is_open is a string flag, not a boolean, so callers compare its text.
     */
    public class TourLineResponse {
        public ArrayList<TourLine> data;
        public String result;
        public String info;

        public class TourLine {
            public String line_start_location;
            public String line_end_location;
            public String ltb_line_id;
            public String line_is_open;
            public String line_price;
            public String tag_url;
        }
    }

    /**
     * Each entry has a type, name, description and image address, all as strings.
     */
    public class ToursAroundLinesResponse {
        public String result;
        public String info;
        public ArrayList<ToursAroundLine> data;

        public class ToursAroundLine {
            public String scenic_id;
            public String view_type;
            public String view_name;
            public String view_desc;
            public String img_url;
        }
    }

    public class WorkAndHomeLineDetailResponse {
        public String result;
        public ArrayList<WorkAndHomeLineDetail> data;

        /**
         * line_change_start and line_change_end are primitive booleans and are false when unset,
         * while is_buy stays a string.
         */
        public class WorkAndHomeLineDetail {
            public String from_site;
            public String to_site;
            public String from_bus_time;
            public String to_bus_time;
            public String line_title;
            public String line_start_location;
            public String line_end_location;
            public String is_buy;
            public String tag_url;
            public boolean line_change_start;
            public boolean line_change_end;
            public String ltb_line_id;
            public String from_site_id;
            public String to_site_id;
            public String line_start_time;
            public String line_price;
            public String original_price;
        }
    }

    public class SearchIntercityLinesResponse {
        public String result;
        public String info;
        public ArrayList<IntercityLines> data;

        /**
         * params is held as one string and is not split into parts; is_able_buy is a string flag.
         */
        public class IntercityLines {
            public String params;
            public String line_id;
            public String line_type;
            public String is_able_buy;
            public String start_location;
            public String end_location;
            public String start_time;
            public String price;
            public String time_consuming;
            public String original_price;
            public String tag_url;
        }
    }

    public class CityResponse {
        public String result;
        public String info;
        public ArrayList<CityData> data;

        /**
         * Each city object holds only its name.
         */
        public class CityData {
            public String city_name;
        }
    }

    /**
     * Hot cities are plain strings here, not CityData objects.
     */
    public class HotCityResponse {
        public String result;
        public String info;
        public ArrayList<String> data;
    }

    /**
     * Holds a status pair and one AirportLeftTicket object.
     */
    public class AirLeftTicketResponse {
        public String result;
        public String info;
        public AirportLeftTicket data;

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }

        public AirportLeftTicket getData() {
            return data;
        }
    }

    /**
     * Has the same shape as AirLeftTicketResponse but carries an AirportLine payload.
     */
    public class AirportLineResponse {
        public String result;
        public String info;
        public AirportLine data;

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }

        public AirportLine getData() {
            return data;
        }
    }

    /**
     * Pairs each city_name with a city_id, both as strings.
     */
    public class IntercityDicResponse {
        public String result;
        public String info;
        public ArrayList<IntercityDic> data;

        public class IntercityDic {
            public String city_name;
            public String city_id;
        }
    }

    /**
     * getData returns the list itself, so changes made through it show up in this holder.
     */
    public class LineResponse {
        public String result;
        public String info;
        public ArrayList<Line> data;

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }

        public ArrayList<Line> getData() {
            return data;
        }
    }

    /**
     * Dates are plain strings, and nothing here parses them.
     */
    public class AirportDateResponse {
        public String result;
        public String info;
        public ArrayList<String> data;
    }

    /**
     * data is a single string, unlike AirLeftTicketResponse, which wraps an object.
     */
    public class LeftTicketResponse {
        public String result;
        public String info;
        public String data;

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Keeps only info; it declares no result or data.
     */
    public class LineCommonResponse {
        public String info;
    }

    /**
     * Holds only data, with no status fields.
     */
    public class BasicInfoResponse {
        public BasicInfo data;

        public BasicInfo getData() {
            return data;
        }
    }

    public class BusTicketInfoResponse {
        public String result;
        public String info;
        public BusTicketInfo data;

        public BusTicketInfo getData() {
            return data;
        }
    }

    /**
     * data wraps a single line_id string.
     */
    public class AddLineResponse {
        public String result;
        public Data data;

        public class Data {
            public String line_id;
        }
    }

    /**
     * Has no info field, only a status and a list of LineSimilar.
     */
    public class SimilarLineResponse {
        public String result;
        public ArrayList<LineSimilar> data;
    }

    /**
     * Declares no fields of its own, and UnOpenLine is only a nested type, so an instance of this
     * class carries no data.
     */
    public class LineSearchUnOpenResponse {

        public class UnOpenLine {

            /**
             * apply_status is a string, so callers compare its text.
             */
            public class UnOpenBaseInfo {
                public String from_site;
                public String to_site;
                public String apply_status;
                public String tag_url;
            }
        }
    }
}
