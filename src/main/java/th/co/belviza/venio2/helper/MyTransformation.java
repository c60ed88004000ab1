/*
 * Declares an empty class with no fields or methods.
 */
package th.co.belviza.venio2.helper;

public class MyTransformation  {
}
