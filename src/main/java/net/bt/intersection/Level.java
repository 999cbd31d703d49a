/*
 * Describes one level as plain data: a crossing type, three car lists, traffic lights, signs,
 * decorations, an optional traffic guard, light changes, tags and display flags. A constructor
 * sets the crossing type and cars, and then the add and set methods fill in the rest. Every field
 * is public, so callers may also set fields directly. The class holds no logic beyond appending to
 * its lists.
 */
package net.bt.intersection;

import java.util.ArrayList;
import java.util.List;

public class Level {
    /**
     * Crossing type ids. The values are all distinct, but they follow no order and leave gaps (2
     * is unused), so a new type needs a number that is not already taken.
     */
    public final static int
            CROSSING_RAVN = 0,
            CROSSING_LEFT_RIGHT = 1,

            CROSSING_TOP_LEFT = 3,
            CROSSING_TOP_RIGHT = 4,
            CROSSING_BOTTOM_LEFT = 5,
            CROSSING_BOTTOM_RIGHT = 6,

            CROSSING_T_RAVN = 7,
            CROSSING_T_BOTTOM_LEFT = 8,
            CROSSING_T_LEFT_RIGHT = 9,
            CROSSING_T_BOTTOM_RIGHT = 10,

            CROSSING_Y_TOP_LEFT = 20,
            CROSSING_Y_TOP_LEFT_STOP = 82,
            CROSSING_Y_BOTTOM_RIGHT = 21,
            CROSSING_Y_BOTTOM_RIGHT_STOP = 83,
            CROSSING_Y_RAVN = 18,
            CROSSING_T2_BOTTOM_RIGHT = 16,
            CROSSING_T2_RAVN_TYPIK = 17,


            CROSSING_BOTTOM_RIGHT2_TRAM_LEFT_RIGHT = 14,
            CROSSING_BOTTOM_RIGHT2_TRAM_LEFT_RIGHT_NEW = 103,
            CROSSING_BOTTOM_LEFT2_TRAM_LEFT_RIGHT = 15,

            CROSSING_RAVN2_TRAM_LEFT_RIGHT = 13,
            CROSSING_BUS_PRIORITY = 85,
            CROSSING_BUS_PRIORITY2 = 93,
            CROSSING_RAZEZD = 87,
            CROSSING_RAZVOROT = 94,
            CROSSING_SYZHENIE = 88,
            CROSSING_SYZHENIE2 = 91,
            CROSSING_SYZHENIE2_1 = 92,
            CROSSING_TO_MAIN_THREAD1 = 89,
            CROSSING_TO_MAIN_THREAD2 = 90,

            CROSSING_ROUNDABOUT = 41,
            CROSSING_ROUNDABOUT2 = 49,
            CROSSING_CIRCLE = 96,
            CROSSING_T_TRAM = 39,
            CROSSING_T_BOTTOM_4X2 = 97,
            CROSSING_T_BOTTOM_4X2_3 = 111,
            CROSSING_OBSTRUCTION = 100,
            CROSSING_MAIN_ROAD_STOP = 101,
            CROSSING_ROAD = 86,
            CROSSING_ROAD2 = 98,
            CROSSING_ROAD3 = 44,
            CROSSING_ROAD4 = 99,
            CROSSING_T_RAVN_GROUND = 63,
            CROSSING_T_RAVN_SIGN_GROUND = 64,
            CROSSING_T_GROUND_BOTTOM_RIGHT = 66,
            CROSSING_T_RAVN_GROUND_STOP = 84,

            CROSSING_REPAIR_ROAD = 32,
            CROSSING_REPAIR_CAR = 34,
            CROSSING_PARKING = 29,
            CROSSING_PARKING2 = 40,
            CROSSING_PARKING3 = 95,
            CROSSING_PEDIASTRIAN = 45,
            CROSSING_PEDIASTRIAN2 = 46,
            CROSSING_PEDIASTRIAN3 = 47,
            CROSSING_PEDIASTRIAN4 = 58,
            CROSSING_ROUNDABOUT3 = 72,
            CROSSING_ROUNDABOUT4 = 73,

            CROSSING_BRIDGE3 = 61,
            CROSSING_TRAM_CROSS = 60,
            CROSSING_TRAIN = 42,
            CROSSING_TRAIN2 = 56,
            CROSSING_TRAIN3 = 57,

            CROSSING_CROSSING3 = 43,
            CROSSING_CROSSING3_2A2 = 51,
            CROSSING_CROSSING3_TRAM = 52,
            CROSSING_CROSSING3_TRAM2 = 53,
            CROSSING_CROSSING3_TRAM3 = 54,
            CROSSING3_TRAM4 = 71,
            CROSSING_TRAM4 = 62,

            CROSSING_DEPO = 59,

            CROSSING_VUEZD1 = 74,
            CROSSING_VUEZD2 = 75,
            CROSSING_VUEZD3 = 76,
            CROSSING_VUEZD4_FUELPUMP = 77,
            CROSSING_VUEZD5 = 78,
            CROSSING_VUEZD6 = 79,
            CROSSING_VUEZD7 = 102,
            CROSSING_VUEZD11 = 104,
            CROSSING_VUEZD12 = 105,
            CROSSING_VUEZD13 = 106,
            CROSSING_VUEZD14 = 107,
            CROSSING_VUEZD15_REPAIR = 113,
            CROSSING_TRAM_AND_PEDIASTRIAN = 80,
            CROSSING_TRAM_LEFT_BOTTOM_NEW = 108,
            CROSSING_TRAM_T_Y_LEFT_RIGHT = 109,
            CROSSING_ALL_TURN_RIGHT_WITH_GUARD = 112,

            CROSSING_BRIDGE = 37,
            CROSSING_BRIDGE2 = 38,
            CROSSING_BEND = 110,

            CROSSING_GROUND = 67,
            CROSSING_GROUND3 = 69;


    /**
     * Index 0 holds a placeholder 0 meaning none, which is the same number as CROSSING_RAVN.
     * Entries 1 to 5 are crossing type ids.
     */
    public final static int[] GUARD_CROSSING = new int[] {
            0, //no
            CROSSING_LEFT_RIGHT,
            CROSSING_TOP_LEFT,
            CROSSING_TOP_RIGHT,
            CROSSING_BOTTOM_LEFT,
            CROSSING_BOTTOM_RIGHT};
    /**
     * Defaults to CROSSING_RAVN, and each constructor overwrites it.
     */
    public int crossingType = CROSSING_RAVN;

    /**
     * Country filter values for countryMode.
     */
    final static public int
            COUNTRY_MODE_ALL = 0,
            COUNTRY_MODE_ONLY_RU_UK = 1;



    /**
     * These lists start empty. The list constructor replaces cars and static_cars with the
     * caller's lists, and neither constructor touches loop_cars.
     */
    public List<CarInfo> cars = new ArrayList<CarInfo>();
    public List<CarInfo> static_cars = new ArrayList<CarInfo>();
    public List<CarInfo> loop_cars = new ArrayList<CarInfo>();
    public List<TrafficLightInfo> trafficLights = new ArrayList<TrafficLightInfo>();
    public List<TrafficSignInfo> trafficSigns = new ArrayList<TrafficSignInfo>();
    public List<DecorInfo> decors = new ArrayList<DecorInfo>();
    /**
     * Null until setTrafficGuard is called.
     */
    public TrafficGuardInfo trafficGuard;
    public List<TrafficLightChange> trafficLightsChanges = new ArrayList<TrafficLightChange>();
    /**
     * Null when a level has no comment, unlike info, which defaults to an empty string.
     */
    public String comment = null;
    public String info = ""; //link to help page
    public int trafficLightMode = 0;
    public int bonusNumber = 0;
    public boolean showBonusPreview = false;
    public boolean showPlainSings = false;
    public boolean allowPlainSings = true;
    public List<String> tags = new ArrayList<String>();
    public boolean checkMultipleLastCars = false;
    public int countryMode = COUNTRY_MODE_ALL; //all - all countries, 1 - ru, uk driving

    /**
     * Stores the given lists by reference, so later changes the caller makes show up here. Passing
     * null leaves that field null.
     */
    public Level(int crossingType, List<CarInfo> cars, List<CarInfo> static_cars) {
        this.crossingType = crossingType;
        this.cars = cars;
        this.static_cars = static_cars;
    }

    /**
     * Copies the varargs in order into the fresh cars list and leaves static_cars empty. A call
     * with no cars gives an empty list.
     */
    public Level(int crossingType, CarInfo... all_cars) {
        this.crossingType = crossingType;
        for (int i = 0; i < all_cars.length; i++) {
            this.cars.add(all_cars[i]);
        }
    }

    public void addTrafficLight(TrafficLightInfo trafficLight) {
        trafficLights.add(trafficLight);
    }

    public void addTrafficSign(TrafficSignInfo trafficSign) {
        trafficSigns.add(trafficSign);
    }

    public void addDecor(DecorInfo decor) {
        decors.add(decor);
    }

    /**
     * Takes the box in 600-unit coordinates and lets DecorInfo convert it to centre fractions
     * before adding it.
     */
    public void addDecor(int themeMode, String decorType, float dx, float dy, float w, float h, float angle) {
        DecorInfo decor = new DecorInfo(themeMode, decorType, dx, dy, w, h, angle);
        addDecor(decor);
    }

    public void setTrafficGuard(TrafficGuardInfo trafficGuard) {
        this.trafficGuard = trafficGuard;
    }

    /**
     * Appends the tags in order and keeps duplicates.
     */
    public void addTag(String... all_tags) {
        for (int i = 0; i < all_tags.length; i++) {
            this.tags.add(all_tags[i]);
        }
    }
}
