/**
 * Palette choices; ColorMap's constructor maps each one to an image resource.
 */
public enum DrawPalette
{
    dpBlueYellow,
    dpBlackWhite,
    dpPurpleBlack,
    dpGreenYellow;
}
