package lib.lannovik.games

import com.bumptech.glide.load.resource.bitmap.CenterCrop

// The background photo fills the screen, cropped at its centre.
class BackgroundImageTransformation : CenterCrop()
