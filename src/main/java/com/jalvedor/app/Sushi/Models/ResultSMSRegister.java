package com.jalvedor.app.Sushi.Models;

/**
 * Response of the SMS code and SMS register calls; no caller reads a field.
 */
public class ResultSMSRegister {
}
