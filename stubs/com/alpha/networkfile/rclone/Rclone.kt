// Stand-in for the app's bridge to rclone (the rclone binary and its rc API are outside this build): the drive sources take it as a parameter and connect nothing through it.
package com.alpha.networkfile.rclone

class Rclone
