// Stands in for Firebase's ktx entry point (com.google.firebase.ktx.Firebase), a telemetry service: holds the extension receivers only.
package com.google.firebase.ktx

object Firebase
