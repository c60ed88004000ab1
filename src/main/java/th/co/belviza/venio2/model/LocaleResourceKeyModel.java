package th.co.belviza.venio2.model;

/*
    the resource key of a locale string; no caller reads its fields
 */
public class LocaleResourceKeyModel {
}
