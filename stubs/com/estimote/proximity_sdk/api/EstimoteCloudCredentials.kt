// Stand-in for the unavailable library Estimote Proximity SDK: only the members this app calls.
package com.estimote.proximity_sdk.api

class EstimoteCloudCredentials(val appId: String, val appToken: String)
