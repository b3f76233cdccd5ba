;; A session against the local RabbitMQ: topology, publish, both consumers, an error, teardown.
(require '[fudd.implementers :refer [start-session stop-session connection channel]]
         '[fudd.wabbit :refer :all])

(println "session channel:" (start-session))
(println "exchange:" (create-exchange {:name "example-orders" :type "direct"} @channel))
(println "queue:" (create-and-bind-queue! {:queue "example-orders" :exchange "example-orders"
                                           :routing-key "new"} @channel))
(doseq [m ["first order" "second order"]]
  (publish {:exchange "example-orders" :routing-key "new" :message m}))
(dotimes [_ 3] (println "consumed:" (consumer @channel "example-orders" @default-creds)))

(let [done (promise)
      stream (persistent-consumer {:name "example-orders" :routing-key "new"}
                                  #(do (println "streamed:" %) (deliver done %)))]
  (publish {:exchange "example-orders" :routing-key "new" :message "streamed order"})
  (deref done 5000 nil)
  (.close stream))

; the broker closes the channel that a refusal comes on, so this call gets one of its own
(println "missing queue:" (consumer (open-channel @connection) "example-missing" @default-creds))
(println "queue deleted:" (delete-queue @channel "example-orders" @default-creds))
(println "exchange deleted:" (delete-exchange @channel false "example-orders" @default-creds))
(stop-session)
(shutdown-agents)
