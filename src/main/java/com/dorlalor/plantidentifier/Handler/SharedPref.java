/*
 * Typed settings store built on SpCore, where each setting lives under a fixed preference file and
 * key: favorites as one Gson JSON array under file "favorite", key "plant"; the language under
 * "lang"; rating status and identify counter under "rate"; and the purchase flag as a string under
 * "purchase". Favorite changes are read-modify-write: getFavorite loads the whole list, the change
 * is made in memory, and the full array is written back.
 */
package com.dorlalor.plantidentifier.Handler;

import android.content.Context;
import android.util.Log;

import com.dorlalor.plantidentifier.Model.Favorite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPref {

    private static SharedPref sharedPref;
    private final SpCore spCore;
    private final Context context;
    /**
     * Working list for addItemFavorite. It is replaced by the stored list whenever one exists, and
     * kept with its earlier additions when storage holds none.
     */
    ArrayList<Favorite> favoriteList = new ArrayList<>();

    public SharedPref(Context context) {
        this.context = context;
        spCore = new SpCore(context);
    }

    /**
     * This is a lazy singleton. It keeps the application context of the first caller, so no
     * activity is held. Access is not synchronized.
     */
    public static SharedPref getSharedPref(Context context) {
        if (sharedPref == null) {
            sharedPref = new SharedPref(context.getApplicationContext());
        }
        return sharedPref;
    }

    // save and retrieve favorite list
    public <T> void addFavorite(List<T> list) {

        Gson gson = new Gson();
        String json = gson.toJson(list);

        spCore.saveToPreference("favorite", "plant", json);
    }

    public void addItemFavorite(Favorite favoriteItem) {

        ArrayList<Favorite> favList = (ArrayList) getFavorite();

        // With nothing stored, getFavorite returns null, so the item is appended to the field list
        // instead; on first use that list is empty, giving a one-item array.
        if (favList != null) {
            favoriteList = (ArrayList<Favorite>) getFavorite();
        }

        try {

            favoriteList.add(favoriteItem);

            Gson gson = new Gson();
            String json = gson.toJson(favoriteList);

            spCore.saveToPreference("favorite", "plant", json);

            Log.d("FavoriteAddItemFavorite", favoriteList.get(0).name + " ");

        } catch (Exception Ex) {
            Log.d("FavoriteListException", Ex.getMessage());
        }


    }

    public void saveRateStatus(String status) {

        spCore.saveToPreference("rate", "rate", status);

    }

    public String getRateStatus() {

        return spCore.readFromPreference("rate", "rate", "");

    }

    /**
     * Shares the "rate" file with the rate status but uses its own int key; reads default to 0.
     */
    public void setIdentifyCounter(int counter) {

        spCore.saveIntToPreference("rate", "counter", counter);

    }

    public int getIdentifyCounter() {

        return spCore.readIntFromPreference("rate", "counter", 0);

    }

    // generic data set and get
    public void setData(String keyvalue, String data) {

        spCore.saveToPreference("data", keyvalue, data);

    }

    public String getData(String keyvalue) {

        return spCore.readFromPreference("data", keyvalue, "");

    }

    public List<Favorite> getFavorite() {
        List FavItemList = new ArrayList();

        Gson gson = new Gson();
        String json = spCore.readFromPreference("favorite", "plant", "");

        // json is never null because the default is ""; Gson parses "" as null, so an empty store
        // yields null, not an empty list.
        if (json != null) {
            Type listType = new TypeToken<List<Favorite>>() {
            }.getType();

            FavItemList = gson.fromJson(json, listType);
        }
        return FavItemList;
    }

    /**
     * True when a stored favourite has the given plant id. An empty or missing list returns false.
     */
    public boolean getItemFavorite(String plantId) {
        boolean isFavorite = false;

        List<Favorite> currentList = getFavorite();

        if (currentList == null || currentList.size() == 0) {
            return false; // user have no preferences stored
        }

        if (currentList != null && currentList.size() > 0 && plantId != null) {
            for (int i = 0; i < currentList.size(); i++) {
                // Scans every entry without stopping early; one matching id is enough to make the
                // result true.
                isFavorite = isFavorite || plantId.equals(currentList.get(i).id);
            }
        }
        return isFavorite;
    }

    /**
     * Drops only the first entry whose id equals favorite.id and rewrites the rest; for example,
     * stored ids [a, b, a] minus a leaves [b, a]. A null favorite rewrites the list unchanged.
     */
    public void removeFromFavoriteList(Favorite favorite) {
        ArrayList<Favorite> currentList = (ArrayList) getFavorite();

        if (currentList == null || currentList.size() == 0) {
            return;
        }

        if (favorite != null) {
            // remove the first entry with the same id
            for (int i = 0; i < currentList.size(); i++) {
                if (currentList.get(i).id.equals(favorite.id)) {
                    try {
                        currentList.remove(i);

                        break;
                    } catch (Exception Ex) {

                    }
                }
            }
        }
        // The removal and the rewrite are separate apply() calls on the same file; the later put
        // leaves the key holding the new JSON.
        spCore.remove("favorite", "plant");

        // save the updated list
        this.addFavorite(currentList);

        Log.d("FavoriteRemoveList", currentList.size() + " ");

        Log.d("favorite", "removeCurrentAlertFromList");

    }

    public void saveLang(String lang) {
        spCore.saveToPreference("lang", "lang", lang);

    }


    public String getLang() {
        return spCore.readFromPreference("lang", "lang", "");
    }


    public void saveDefaultLang(String lang) {
        spCore.saveToPreference("defLang", "lang", lang);

    }

    public String getDefaultLang() {
        return spCore.readFromPreference("defLang", "lang", "en");
    }

    public void setUserPurchased(String data) {
        spCore.saveToPreference("purchase", "isPurchase", data);
    }
    
    public String getUserPurchased() {
        return spCore.readFromPreference("purchase", "isPurchase", "false");
    }
}
