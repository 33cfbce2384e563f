// Stand-in for Towny's NotRegisteredException.
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends TownyException {

    public NotRegisteredException(String message) { super(message); }
}
