package com.jalbelix.dollcakemakerapp;

/**
 * Held by Home_Fragment, which shows no dialog through it yet.
 */
public class AlertDialogManager {
}
