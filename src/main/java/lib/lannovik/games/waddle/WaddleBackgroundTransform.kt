package lib.lannovik.games.waddle

import com.bumptech.glide.load.resource.bitmap.CenterCrop

// The background photo fills the screen, cropped at its centre.
class WaddleBackgroundTransform : CenterCrop()
