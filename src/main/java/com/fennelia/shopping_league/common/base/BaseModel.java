/*
 * Empty abstract base type that declares no fields or methods, so subclasses inherit nothing from
 * it.
 */
package com.fennelia.shopping_league.common.base;

public abstract class BaseModel  {
}
