/*
 * Holds place data for a level in sixteen separate public lists, each starting empty. Nothing here
 * ties the lists together, so code that reads one index across several lists relies on the callers
 * having appended to each list in step. Identifiers are kept as strings in plID but as integers in
 * plWebID.
 */
package com.garvazo.guesstheplace.data;

import java.util.ArrayList;

// place data for the game this is filled from database
public class DatabaseLevelData {

    public ArrayList<String> plID = new ArrayList<>();
    public ArrayList<String> plName = new ArrayList<>();
    public ArrayList<String> plCountry = new ArrayList<>();
    public ArrayList<String> plCity = new ArrayList<>();
    public ArrayList<Integer> plIsCountry = new ArrayList<>();
    public ArrayList<String> plImage = new ArrayList<>();
    public ArrayList<String> plWikipedia = new ArrayList<>();
    public ArrayList<String> plLetter = new ArrayList<>();
    public ArrayList<Integer> plTries = new ArrayList<>();
    public ArrayList<Integer> plScore = new ArrayList<>();
    public ArrayList<Integer> plPoints = new ArrayList<>();
    public ArrayList<String> plCompleted = new ArrayList<>();
    public ArrayList<Integer> plImageSdcard = new ArrayList<>();
    public ArrayList<Integer> plOrder = new ArrayList<>();
    public ArrayList<Integer> plStatus = new ArrayList<>();
    public ArrayList<Integer> plWebID = new ArrayList<>();
}
