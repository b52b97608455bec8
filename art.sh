#!/bin/bash
# Makes the placeholder art: one solid shape per PNG, drawn with ImageMagick's convert.
# Sizes are xhdpi pixels (2 per dp). Run from anywhere: bash art.sh
# Colours tell a control's states apart: bookmark on amber / off white (toolbar) or gray (rows),
# subscription levels gray and orange 50/75/100, eye open blue / closed gray, like green up /
# dislike red down, expand white down / collapse pale amber up. Icons on the blue toolbars are
# light; those on white rows are dark or saturated.
set -e
cd "$(dirname "$0")/src/main/res"
png() { # folder name width height colour shape
  local d=$1 n=$2 w=$3 h=$4 c=$5 s=$6 i=$(($3 / 8)) g
  local r=$((w - i)) b=$((h - i)) x=$((w / 2)) y=$((h / 2))
  case $s in
    fill) g="rectangle 0,0 $((w - 1)),$((h - 1))";;
    square) g="rectangle $i,$i $r,$b";;
    bar) g="rectangle $i,$((h / 4)) $r,$((h * 3 / 4))";;
    circle) g="ellipse $x,$y $((x - i)),$((y - i)) 0,360";;
    eye) g="ellipse $x,$y $((x - i)),$((h / 4)) 0,360";;
    slit) g="ellipse $x,$y $((x - i)),$((h / 12)) 0,360";;
    up) g="polygon $x,$i $r,$b $i,$b";;
    down) g="polygon $i,$i $r,$i $x,$b";;
    left) g="polygon $i,$y $r,$i $r,$b";;
    right) g="polygon $i,$i $r,$y $i,$b";;
    ribbon) g="polygon $i,$i $r,$i $r,$b $x,$((h * 5 / 8)) $i,$b";;
  esac
  mkdir -p "$d"
  convert -size "${w}x$h" xc:none -fill "$c" -draw "$g" -strip -define png:exclude-chunks=date,time "PNG32:$d/$n.png"
}
D=drawable-xhdpi
while read -r n w h c s; do [ -n "$n" ] && png $D "$n" "$w" "$h" "$c" "$s"; done <<'ART'
icon_back 48 48 #FFFFFF left
ic_drawer 48 48 #FFFFFF bar
bookmark_selected 48 48 #FFB300 ribbon
bookmark_unselected 48 48 #FFFFFF ribbon
ic_bookmark_big_act 48 48 #FFA000 ribbon
ic_bookmark_big 48 48 #9E9E9E ribbon
ic_bookmark_compact 32 40 #FFA000 ribbon
ic_bookmark_outline_compact 32 40 #9E9E9E ribbon
ic_comment 48 48 #F06292 square
ic_expand_category_list 48 48 #FFFFFF down
ic_collapse_category_list 48 48 #FFE082 up
ic_arrow_up 48 48 #616161 up
ic_share 48 48 #FFFFFF right
ic_gallery_badge 64 64 #FFFFFF square
ic_views 32 32 #FFFFFF eye
ic_notification 48 48 #FFFFFF circle
ic_comment_like 32 32 #388E3C up
ic_comment_dislike 32 32 #D32F2F down
ic_eye 48 48 #1976D2 eye
ic_eye_off 48 48 #9E9E9E slit
ic_subscription_gray 96 96 #E0E0E0 fill
ic_subscription_orange_50 96 96 #FFCC80 fill
ic_subscription_orange_75 96 96 #FFB74D fill
ic_subscription_orange_100 96 96 #FF9800 fill
ic_menu_login 48 48 #388E3C right
ic_menu_logout 48 48 #D32F2F left
ic_drag_handle 48 24 #9E9E9E square
ic_close_ad 48 48 #757575 circle
ic_send_comment 48 48 #1976D2 right
ic_next_news 64 64 #1976D2 right
ic_comment_user_profile_photo 80 80 #90A4AE circle
ic_youtube_play_button 96 96 #E53935 right
ico_ads 48 48 #FF8F00 circle
citation_mark 48 48 #90A4AE fill
ic_gbam_big 64 64 #E53935 circle
ic_haba_big 64 64 #43A047 circle
ic_chai_big 64 64 #8D6E63 circle
ic_lwkmd_big 64 64 #5E35B1 circle
ic_ehyah_big 64 64 #FFD54F circle
btn_outline_facebook 80 80 #3B5998 circle
btn_outline_share 80 80 #00897B circle
drawer_logotype_menu 96 96 #1976D2 circle
img_logo_small 96 96 #90CAF9 fill
compact_stub 96 96 #CFD8DC fill
notification_placeholder 96 96 #CFD8DC fill
guide_bookmark_image 192 144 #FFCC80 fill
guide_emotion_image 192 144 #F48FB1 fill
guide_manage_categories 192 144 #A5D6A7 fill
guide_share_image 192 144 #90CAF9 fill
guide_swipe_image 192 144 #CE93D8 fill
dummy 320 180 #E0E0E0 fill
img_n_big 320 180 #CFD8DC fill
placeholder_layer 48 48 #CFD8DC fill
bg_dialog 48 48 #FFFFFF fill
bg_youtube_thumbnail 48 48 #00000099 fill
ART
png mipmap-xhdpi ic_launcher 96 96 '#1976D2' circle
