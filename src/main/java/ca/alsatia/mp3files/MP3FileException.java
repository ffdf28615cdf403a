package ca.alsatia.mp3files;

/**
 * Thrown when no more tunes can be picked.
 */
public class MP3FileException extends Exception
{
}
