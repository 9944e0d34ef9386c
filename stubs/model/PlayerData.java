// Stand-in for the native player library of the program (here a folder of WAV files stands for a
// CD drive): the player's data handle, which the program uses as a type only.
package model;

/**
 * Data of one native player, handed out by AudioPlayer.getPlayerData().
 */
public class PlayerData
{
}
