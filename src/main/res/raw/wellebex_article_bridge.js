// 文章网页的JS桥(页面一侧), 由 ModuleAdvertWebClient 在页面加载完成后注入.
// 页面: WellebexJSBridge.callHandler(名称, JSON文本, 回调) 请求原生; registerHandler(名称, 处理) 接收原生的请求.
// 消息先排队, 页面载入 wellebex://__QUEUE_MESSAGE__/ 通知原生来取; 原生执行 _fetchQueue(),
// 页面把队列经 wellebex://return/_fetchQueue/<编码的JSON数组> 交回. 原生的消息经 _handleMessageFromNative 进入.
(function () {
    if (window.WellebexJSBridge) {
        return;
    }
    var queue = [], handlers = {}, callbacks = {}, uid = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            var id = 'cb_' + (uid++) + '_' + new Date().getTime();
            callbacks[id] = callback;
            message.callbackId = id;
        }
        queue.push(message);
        frame.src = 'wellebex://__QUEUE_MESSAGE__/';
    }

    window.WellebexJSBridge = {
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: data}, callback);
        },
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        _fetchQueue: function () {
            var text = JSON.stringify(queue);
            queue = [];
            frame.src = 'wellebex://return/_fetchQueue/' + encodeURIComponent(text);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                // 一次请求可有多次回执(如 callConfirm 先回执已弹出, 再回执用户的选择), 回调保留
                var callback = callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var reply = function () {};
            if (message.callbackId) {
                reply = function (data) {
                    send({responseId: message.callbackId, responseData: data});
                };
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, reply);
            }
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('WellebexJSBridgeReady', false, false);
    document.dispatchEvent(ready);
})();
