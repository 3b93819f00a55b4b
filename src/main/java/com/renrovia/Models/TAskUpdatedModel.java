/*
 * Declares an empty class with no fields or methods.
 */
package com.renrovia.Models;

public class TAskUpdatedModel {
}
