/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.fennelia.shopping_league.common.bean;

public class SearchData {
}
