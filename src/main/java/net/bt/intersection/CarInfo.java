/*
 * Holds the settings for one car: its type, path, priority, blink flags, minimum step and speed,
 * plus public fields for later code to fill. Every constructor ends in one of two init overloads.
 * Those taking an array of types go through the array-based init, which prefers a type listed by
 * Settings.getAutoBonus and otherwise draws one at random. That init then passes the chosen type
 * to the scalar init, which stores the values. Omitted arguments default to minCurStep 10, speed 1
 * and exclusion -1.
 */
package net.bt.intersection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.bt.intersection.utils.Settings;

public class CarInfo {

    public int carType;
    public String pathType;
    public String[] pathTypeVariations;

    /**
     * Values for dpsBehaviourType, which starts at DPS_BEHAVIOUR_TYPE_RUN.
     */
    public static final int DPS_BEHAVIOUR_TYPE_RUN = 0;
    public static final int DPS_BEHAVIOUR_TYPE_STOP = 1;

    public boolean blinkLeftNeeded = false;
    public boolean blinkRightNeeded = false;
    public int minCurStep = 10;
    public int speed = 1;
    public int starttag = 0;
    public int tag = 0;
    public List<BlinkChange> blinkChanges = new ArrayList<BlinkChange>();
    public int priority;
    /**
     * Another CarInfo linked to this one, null by default.
     */
    public CarInfo dps = null;
    public boolean topLevel = false;
    public int startDelayForLoopCar = 100;
    public int intervalDelayForLoopCar = 400;
    public boolean needReverse = false;
    public int startTrieilierTag = 0;
    public int dpsBehaviourType = DPS_BEHAVIOUR_TYPE_RUN;
    public boolean isRepairCar = false;
    public int priorityNumber = -1;

   
    public CarInfo(Context appContext, int carType, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carType, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int carType, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep)
    {
    	init(appContext, carType, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, 1);
    }

    public CarInfo(Context appContext, int carType, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep, int speed)
    {
    	init(appContext, carType, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, speed);
    }

    /**
     * Takes up to five excluded types. Overloads with fewer pass -1 for the unused slots, which
     * excludes nothing unless carTypes itself holds -1.
     */
    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, int carTypeExc2, int carTypeExc3, int carTypeExc4, int carTypeExc5, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, carTypeExc1, carTypeExc2, carTypeExc3, carTypeExc4, carTypeExc5, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, int carTypeExc2, int carTypeExc3, int carTypeExc4, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, carTypeExc1, carTypeExc2, carTypeExc3, carTypeExc4, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, int carTypeExc2, int carTypeExc3, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, carTypeExc1, carTypeExc2, carTypeExc3, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, int carTypeExc2, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, carTypeExc1, carTypeExc2, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, carTypeExc1, -1, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, int carTypeExc1, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep, int speed)
    {
    	init(appContext, carTypes, carTypeExc1, -1, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, speed);
    }

    public CarInfo(Context appContext, int[] carTypes, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded)
    {
    	init(appContext, carTypes, -1, -1, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, 10, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep)
    {
    	init(appContext, carTypes, -1, -1, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, 1);
    }

    public CarInfo(Context appContext, int[] carTypes, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep, int speed)
    {
    	init(appContext, carTypes, -1, -1, -1, -1, -1, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, speed);
    }

	/**
	 * Requires a non-empty carTypes, because for an empty array rand.nextInt(0) throws
	 * IllegalArgumentException. At least one entry must also pass the exclusion test, since the
	 * while loop below keeps drawing until one does.
	 */
	public void init(Context appContext, int[] carTypes, int carTypeExc1, int carTypeExc2, int carTypeExc3, int carTypeExc4, int carTypeExc5, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep, int speed)
	{
        int carInd = -1;

        Random rand = new Random();
        int carType = -1;

        // Scans the whole array, so when several types are in this list and not excluded, the one
        // at the highest index wins. For example, carTypes {5, 7, 9} with list {9, 5} gives carInd
        // 2, which is type 9.
        List<Integer> adList = Settings.getAutoBonus(appContext);
        for (int i = 0; i < carTypes.length; i++)
        {
        	int ind = adList.indexOf(carTypes[i]);
        	if (ind != -1) {
        		int typeInList = adList.get(ind);
        		if (typeInList != carTypeExc1 && typeInList != carTypeExc2 && typeInList != carTypeExc3 && typeInList != carTypeExc4 && typeInList != carTypeExc5) {
        			carInd = i;
        		}
        	}
        }

        // 32 is the bus type, 201 the trolleybus type
        boolean isCarTypeExcAutoBus = carTypeExc1 == 32 || carTypeExc2 == 32 || carTypeExc3 == 32 || carTypeExc4 == 32 || carTypeExc5 == 32;
        // Excluding either 32 or 201 rejects both, because the loop below also rejects 32 when 201
        // is excluded and 201 when 32 is excluded.
        boolean isCarTypeExcAutoTrol = carTypeExc1 == 201 || carTypeExc2 == 201 || carTypeExc3 == 201 || carTypeExc4 == 201 || carTypeExc5 == 201;

        // pick a random car type that is not excluded
        while (carInd == -1 || carTypes[carInd] == carTypeExc1 || carTypes[carInd] == carTypeExc2 || carTypes[carInd] == carTypeExc3 || carTypes[carInd] == carTypeExc4 || carTypes[carInd] == carTypeExc5 || (carTypes[carInd] == 32 && isCarTypeExcAutoTrol) || (carTypes[carInd] == 201 && isCarTypeExcAutoBus))
        {
            // Example: carTypes {5, 32, 201} with carTypeExc1 201 and 32 in the bonus list. The
            // scan picks index 1, but 32 is rejected because 201 is excluded, so draws repeat
            // until index 0 (type 5) comes up.
            carInd = rand.nextInt(carTypes.length);
        }

        carType = carTypes[carInd];

        init(appContext, carType, pathType, priority, blinkLeftNeeded, blinkRightNeeded, minCurStep, speed);
	}

	/**
	 * Stores the values as given, with no range checks.
	 */
	public void init(Context appContext, int carType, String pathType, int priority, boolean blinkLeftNeeded, boolean blinkRightNeeded, int minCurStep, int speed)
	{
        this.carType = carType;
        this.pathType = pathType;
        this.priority = priority;
        this.blinkLeftNeeded = blinkLeftNeeded;
        this.blinkRightNeeded = blinkRightNeeded;
        this.minCurStep = minCurStep;
        this.speed = speed;
    }
	
	/**
	 * Changes only speed and leaves every other value as init set it.
	 */
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
}
