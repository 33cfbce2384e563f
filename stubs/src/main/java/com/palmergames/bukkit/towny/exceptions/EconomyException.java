// Stand-in for Towny's EconomyException.
package com.palmergames.bukkit.towny.exceptions;

public class EconomyException extends TownyException {

    public EconomyException(String message) { super(message); }
}
