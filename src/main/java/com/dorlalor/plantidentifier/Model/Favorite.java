/*
 * Plain record kept in the favorites JSON; SharedPref matches entries by id only.
 */
package com.dorlalor.plantidentifier.Model;

public class Favorite {

    public String id;
    public String name;
    public String imgUrl;

}
